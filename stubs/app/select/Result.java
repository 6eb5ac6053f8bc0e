// Stands in for a result handed to a ResultConsumer.
package app.select;

public class Result {}
