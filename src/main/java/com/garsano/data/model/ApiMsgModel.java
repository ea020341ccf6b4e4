/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.garsano.data.model;

public class ApiMsgModel {
}
