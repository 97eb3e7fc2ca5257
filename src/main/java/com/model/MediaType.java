package com.model;

/**
 * The kind of media a MediaStore cursor holds.
 */
public enum MediaType {
    VIDEO
}
