/*
 * Empty package-private class with no members.
 */
package com.lorvano.service;

class ServiceHolder {
}
