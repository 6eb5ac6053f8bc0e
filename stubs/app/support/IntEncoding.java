// Stands in for Firebase encoders' Protobuf.IntEncoding.
package app.support;

public enum IntEncoding { DEFAULT, SIGNED, FIXED }
