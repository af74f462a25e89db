/*
 * Stand-in for the unserved ConvenientBanner library (com.bigkoo:convenientbanner 2.0.x): makes a
 * new Holder for each banner page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {

    H createHolder();
}
