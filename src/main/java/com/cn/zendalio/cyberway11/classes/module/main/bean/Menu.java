package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A top-level menu of the home/work/personal pages: its code and its entries (nodes), each of
 * which may have child entries. Child lists are passed to the module screens in a Bundle.
 */
public class Menu {

    private String code;
    private ArrayList<Node> nodes;

    public String getCode() {
        return code;
    }

    public ArrayList<Node> getNodes() {
        return nodes;
    }

    /**
     * A menu entry: code, label (text), icon URL, web link (href) and its child entries.
     */
    public static class Node {

        private String code;
        private String text;
        private String icon;
        private String href;
        private ArrayList<ChildNode> nodes;

        public String getCode() {
            return code;
        }

        public String getText() {
            return text;
        }

        public String getIcon() {
            return icon;
        }

        public String getHref() {
            return href;
        }

        public ArrayList<ChildNode> getNodes() {
            return nodes;
        }
    }

    /**
     * A child entry: code, label (text), icon URL and web link (href).
     */
    public static class ChildNode implements Serializable {

        private String code;
        private String text;
        private String icon;
        private String href;

        public String getCode() {
            return code;
        }

        public String getText() {
            return text;
        }

        public String getIcon() {
            return icon;
        }

        public String getHref() {
            return href;
        }
    }
}
