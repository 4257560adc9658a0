/*
 * Callback pair for an ad request: gotAd receives the list of AdData, and noAd reports that none
 * came.
 */
package com.lanvezo.app.adsdk;

import java.util.List;

public interface MplusAdListener {
    void gotAd(List<AdData> adDetailList);
    void noAd();
}
