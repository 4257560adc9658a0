package com.cn.sydevio.provider;

import androidx.core.content.FileProvider;

/**
 * All behavior comes from FileProvider.
 */
public class MyProvider extends FileProvider {}
