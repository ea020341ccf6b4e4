/*
 * Serializable pairing of a race type with the TeamNameModel list under it; team stays null until
 * it is set.
 */
package com.garsano.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RaceTypeModel implements Serializable {
    /**
     * 赛事类型
     */
    private String raceType;
    /**
     * 赛事类型下的队伍
     */
    private ArrayList<TeamNameModel> team;

    public String getRaceType() {
        return raceType;
    }

    public void setRaceType(String raceType) {
        this.raceType = raceType;
    }

    public ArrayList<TeamNameModel> getTeam() {
        return team;
    }

    public void setTeam(ArrayList<TeamNameModel> team) {
        this.team = team;
    }
}
