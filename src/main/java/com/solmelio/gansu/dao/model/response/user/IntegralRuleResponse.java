/*
 * A tree of id/name nodes nested through list; parse sets _success only on the outer node.
 */
package com.solmelio.gansu.dao.model.response.user;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.List;

public class IntegralRuleResponse extends CommonResponse {

    public String id;
    public String name;
    public List<IntegralRuleResponse> list;
}
