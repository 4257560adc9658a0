/*
 * An empty package-private class with no fields or methods.
 */
package com.cn.sydevio.adapter;

class EmptyStub {
}
