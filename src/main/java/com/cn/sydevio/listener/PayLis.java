package com.cn.sydevio.listener;

/**
 * Callbacks of the pay panel (PayView): a paid order, OK on the exchange button and OK on the
 * service button.
 */
public interface PayLis {

    /**
     * Called for a paid order; the other two answer OK presses.
     */
    void buySuccessAndReturn();

    void doExchange();

    void showDigit();
}
