/*
 * Base type for share payloads; ShareManager.share acts only on WebpageContent instances.
 */
package com.dorlaria.share;

public class ShareContent {

}
