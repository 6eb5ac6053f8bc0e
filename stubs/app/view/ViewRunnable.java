// Stands in for a task run against a view.
package app.view;

public interface ViewRunnable extends Runnable {}
