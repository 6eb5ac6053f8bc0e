// Stands in for Firebase encoders' Protobuf.IntEncoding (renamed).
package app.support;

public enum IntEncoding { DEFAULT, SIGNED, FIXED }
