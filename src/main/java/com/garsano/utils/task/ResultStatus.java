/*
 * Outcome codes for a task: success, failure, cancellation, or an I/O, API or argument error.
 */
package com.garsano.utils.task;

public enum ResultStatus{
	OK,FAILED,CANCELLED,IO_ERROR,API_ERROR,ILLEGAL_ARGUMENT_ERROR
};
