package com.raltebex.gramophone.ads;

import java.io.Serializable;

/**
 * Response of recommon.json. WelcomeActivity stores it in DeviceUtil; no field is read yet.
 */
public class Recommend implements Serializable {
}
