package com.lordanex.cashtool;

/**
 * Class：APP配置文件
 */
public final class AppConfig {

    /**
     * 调试模式
     */
    public static final Boolean debug = false;

}
