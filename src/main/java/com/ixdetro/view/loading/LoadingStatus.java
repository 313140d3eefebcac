package com.ixdetro.view.loading;

/**
 * The loading views show no layout for GONE or any unmatched value.
 */
public enum LoadingStatus {
    LOADING,    // 正在加载
    FAIL,		// 加载失败
    NETERROR,	// 无法链接网络
    EMPTY,		// 网站数据为空
    NOT_FOUND,	// 资源不存在
    RES_DELETE,	// 资源被删除
    GONE		// 隐藏
}
