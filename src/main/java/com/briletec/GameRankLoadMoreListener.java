/*
 * Turns the list's load-more index into a page number on the owner page and starts loading.
 */
package com.briletec;

import com.view.control.IndexCallback;

// 翻页回调：记录页码并加载该页数据
class GameRankLoadMoreListener implements IndexCallback {
    final GameRankPage owner;

    GameRankLoadMoreListener(GameRankPage owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(int selectedPage) {

        // selectedPage 2 becomes currentPage 3.
        owner.currentPage = selectedPage + 1;
        owner.loadMore();

    }

}
