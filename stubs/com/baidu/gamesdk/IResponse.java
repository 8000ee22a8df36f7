// Stand-in for the Baidu game channel SDK (com.baidu.gamesdk), which no registry serves.
package com.baidu.gamesdk;

public interface IResponse<T> {
    void onResponse(int resultCode, String resultDesc, T extraData);
}
