package com.cn.sydevio.provider;

import common.provider.base.BaseProvider;

/**
 * All behavior comes from BaseProvider.
 */
public class MyProvider extends BaseProvider {}
