/*
 * Data for one trade row: the cover image URL, the title text and the link opened on tap.
 */
package com.gardenix.v300.tradepage;

import com.gardenix.Yue.Link;

class TradeItemInfo {
    public String imageUrl;
    public String title;
    public Link link;
}
