package model;

// What a PageSelection counts files for (an audio entry).
public interface SelectionSource {
}
