package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

/**
 * Stand-in for XUpdate's IUpdateParser (not the real library): turns the version answer into an
 * UpdateEntity; null means nothing to update.
 */
public interface IUpdateParser {
    UpdateEntity parseJson(String json) throws Exception;
}
