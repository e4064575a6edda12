package com.bridalix.drisk;

/**
 * A host's own handling of the attack strategies (ThreatAlertDispatcher.strategyCallback).
 */
public interface AttackStrategyCallback {
}
