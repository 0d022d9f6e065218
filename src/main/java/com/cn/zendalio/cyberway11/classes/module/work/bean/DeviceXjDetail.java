/*
 * Read-only view of one piece of equipment to inspect. It holds identity and place, the
 * responsible person with a phone number, the inspection content text, and a list of allowed check
 * results. Each CheckResult carries only a name, so a chosen result is identified by that text.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

/**
 * One piece of equipment to inspect, with its inspection content and the possible check results.
 */
public class DeviceXjDetail {
    private String equipmentName;
    private String equipmentCode;
    private String installPositionName;
    private String principalfullName;
    /**
     * principalTel is a String, so leading zeros and symbols are kept exactly as received.
     */
    private String principalTel;
    private String content;
    private ArrayList<CheckResult> checkResults;

    public String getEquipmentName() {
        return equipmentName;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public String getInstallPositionName() {
        return installPositionName;
    }

    public String getPrincipalfullName() {
        return principalfullName;
    }

    public String getPrincipalTel() {
        return principalTel;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<CheckResult> getCheckResults() {
        return checkResults;
    }

    /**
     * CheckResult wraps just a name string, so two entries with the same name cannot be told
     * apart.
     */
    public static class CheckResult {
        private String name;

        public String getName() {
            return name;
        }
    }
}
