/*
 * Loads a keystore bundled on the classpath once, in the constructor, and builds two key sets from
 * it. The standard set comes from one alias. The trial set reads the trial alias twice, once
 * without and once with a separate key password. The getters return the sets built here.
 */
package app.ui;

import java.security.KeyStore;

/**
 * Loads keystore, builds {@link KeyMaterial}.
 * 
 */
public class SigningKeys {

  KeyMaterial standardKeys;
  KeyMaterial trialKeys;

  /**
   * Constructor.
   * 
   */
  public SigningKeys() {

    /*
     * Create KeyStore, loading from the classpath
     */

    KeyStore keyStore = KeyMaterialBuilder
        .loadKeyStore(getClass().getResourceAsStream("/smeCertStore.jks"), "<keystore-password>");

    // Standard keys

    KeyMaterialBuilder standardKeysBuilder = new KeyMaterialBuilder();
    standardKeysBuilder.add(KeyMaterialBuilder.fromStore(keyStore, "sme"));
    this.standardKeys = new KeyMaterial(standardKeysBuilder);

    // Trial Keys

    KeyMaterialBuilder trialKeysBuilder = new KeyMaterialBuilder();
    trialKeysBuilder.add(KeyMaterialBuilder.fromStore(keyStore, "smetrial"));
    trialKeysBuilder.add(KeyMaterialBuilder.fromStore(keyStore, "smetrial", "<trial-key-password>"));
    this.trialKeys = new KeyMaterial(trialKeysBuilder);

  }

  /**
   * @return the standardKeys
   */
  public KeyMaterial getStandardKeys() {
    return this.standardKeys;
  }

  /**
   * @return the trialKeys
   */
  public KeyMaterial getTrialKeys() {
    return this.trialKeys;
  }

}
