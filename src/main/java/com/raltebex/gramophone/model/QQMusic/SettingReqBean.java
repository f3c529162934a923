package com.raltebex.gramophone.model.QQMusic;

import java.io.Serializable;

/**
 * Body of the QQ Music settings call; no screen reads or fills its fields yet.
 */
public class SettingReqBean implements Serializable {
}
