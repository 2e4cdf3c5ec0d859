/*
 * Holds the display data for one expandable entry: an image resource number, title, sub, bottom
 * and detail texts, an optional SDK return value and an expanded flag. The pager adapter passes
 * one instance to each page fragment it creates, picked by the page's position.
 */
package com.lanveren.drtrustscaleconnect.adapters

class MyExpandedView {
    var sDKReturnValue:String? = null
    var imgtitle: Int
    var maintitle: String?
    var numtitle: String?
    var filltitle: String?
    var tvsub1: String?
    var tvsub2: String?
    var tvsub3: String?
    var tvbottom1: String?
    var tvbottom2: String?
    var tvbottom3: String?
    var tvbottom4: String?
    var tvdetail: String?
    var isExpanded = false

    /**
     * Leaves sDKReturnValue null. In both constructors isExpanded starts false, and every String
     * field starts non-null even though the fields are declared nullable.
     */
    constructor(imgtitle: Int, maintitle: String, numtitle: String, filltitle: String, tvsub1: String, tvsub2: String, tvsub3: String, tvbottom1: String, tvbottom2: String, tvbottom3: String, tvbottom4: String, tvdetail: String) {
        this.imgtitle = imgtitle
        this.maintitle = maintitle
        this.numtitle = numtitle
        this.filltitle = filltitle
        this.tvsub1 = tvsub1
        this.tvsub2 = tvsub2
        this.tvsub3 = tvsub3
        this.tvbottom1 = tvbottom1
        this.tvbottom2 = tvbottom2
        this.tvbottom3 = tvbottom3
        this.tvbottom4 = tvbottom4
        this.tvdetail = tvdetail
    }

    // tvsub4 and tvbottom5 are accepted but not stored
    constructor(sDKReturnValue:String?, imgtitle: Int, maintitle: String, numtitle: String, filltitle: String, tvsub1: String, tvsub2: String, tvsub3: String, tvsub4: String, tvbottom1: String, tvbottom2: String, tvbottom3: String, tvbottom4: String, tvbottom5: String, tvdetail: String) {
        // Only this constructor sets sDKReturnValue, which may be null. Every other value is
        // stored just as in the first constructor.
        this.sDKReturnValue = sDKReturnValue
        this.imgtitle = imgtitle
        this.maintitle = maintitle
        this.numtitle = numtitle
        this.filltitle = filltitle
        this.tvsub1 = tvsub1
        this.tvsub2 = tvsub2
        this.tvsub3 = tvsub3
        this.tvbottom1 = tvbottom1
        this.tvbottom2 = tvbottom2
        this.tvbottom3 = tvbottom3
        this.tvbottom4 = tvbottom4
        this.tvdetail = tvdetail
    }
}
