/*
 * A channel node that Gson fills from JSON, private fields included. list and children each nest
 * more nodes of the same type, to any depth. The setters let code replace either branch after
 * parsing. A nested node's _success stays false unless its JSON names it.
 */
package com.solmelio.gansu.dao.model.response;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.List;

public class ChannelListResult extends CommonResponse {

    private String id;
    private List<ChannelListResult> list;
    private List<ChannelListResult> children;

    public String getId() {
        return id;
    }

    public List<ChannelListResult> getList() {
        return list;
    }

    public void setList(List<ChannelListResult> list) {
        this.list = list;
    }

    public List<ChannelListResult> getChildren() {
        return children;
    }

    public void setChildren(List<ChannelListResult> children) {
        this.children = children;
    }
}
