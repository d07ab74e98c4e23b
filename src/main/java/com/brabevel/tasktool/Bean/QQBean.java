/*
 * Empty class: it declares no fields and no methods.
 */
package com.brabevel.tasktool.Bean;

public class QQBean {
}
