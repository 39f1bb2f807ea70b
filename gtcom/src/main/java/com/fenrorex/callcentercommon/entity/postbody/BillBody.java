package com.fenrorex.callcentercommon.entity.postbody;

/**
 * The bill request: one page of bills.
 */
public class BillBody extends BaseBody {

    public int curPage;

    public int pageSize;

    /**
     * Sent as given; with pageSize 2, page 1 and page 2 differ.
     */
    public BillBody(int curPage, int pageSize) {
        this.curPage = curPage;
        this.pageSize = pageSize;
    }
}
