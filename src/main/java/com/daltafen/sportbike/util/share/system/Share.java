package com.daltafen.sportbike.util.share.system;

/**
 * The apps the share sheet can send a picture to.
 */
public class Share {
    public enum Platform {
        WeiXin, WeiXinCircle, QQ, QqZOne, Sina, Facebook, Twitter
    }
}
