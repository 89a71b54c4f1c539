package com.lordanex.cashtool.model;

/**
 * Description：没有数据的接口返回
 */
public class EmptyModel {
}
