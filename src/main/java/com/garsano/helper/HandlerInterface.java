/*
 * One unit of work: takes an input object and returns its result.
 */
package com.garsano.helper;

public interface HandlerInterface {
    public Object execute(Object obj);
}
