package com.velrono.data.server.cspro.entity;

import com.velrono.data.server.entity.Homework;

/**
 * A homework of the evaluation papers, parsed leniently when the strict parse fails.
 */
public class CSProEvaluateHomeWorkBean extends Homework {

}
