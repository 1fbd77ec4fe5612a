/*
 * Keeps id as a field and also puts it into the map under "id", so it appears in getMap() with the
 * other fields.
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class GovDetailParams extends CommonParams {

    private final String id;

    public GovDetailParams(String id) {
        this.id = id;
        put("id", id);
    }

    public String getId() {
        return id;
    }
}
