// Stands in for a second copy of Firebase encoders' Protobuf.IntEncoding.
package app.proto;

public enum FieldEncoding { DEFAULT, SIGNED, FIXED }
