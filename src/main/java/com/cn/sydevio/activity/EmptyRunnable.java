/*
 * A Runnable whose run method does nothing.
 */
package com.cn.sydevio.activity;

class EmptyRunnable implements Runnable {
	@Override
	public void run() {
		
	}
}
