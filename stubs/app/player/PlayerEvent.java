// Stands in for a media3 player event handed to pending listeners.
package app.player;

public class PlayerEvent {}
