/*
 * Match type; Object's identity equals and hashCode satisfy both declarations.
 */
package com.garsano.data.model;

public interface JCZQFootballGame {

    @Override
    public int hashCode();

    @Override
    public boolean equals(Object o);
}
