/*
 * Lets a paged list loader report that no further pages remain.
 */
package com.talranix.xindai.http;

public interface ILoadMore {

  /**
   * true 表示不再加载更多
   */
  public void notifyNoMore(boolean is);
}
