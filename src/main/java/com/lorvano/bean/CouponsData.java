/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.lorvano.bean;

public class CouponsData {
}
