package com.jalrevio.prayer.redesign;

public interface OracaoDoisActivity_GeneratedInjector {
  /**
   * Receives the activity instance whose members are to be injected.
   */
  void injectOracaoDoisActivity(OracaoDoisActivity oracaoDoisActivity);
}
