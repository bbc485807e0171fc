/*
 * Checks the UserRepository getters both with a stored login JSON and without one; setUp clears
 * the stored data so each test starts logged out.
 */
package com.bravira.express.business.common.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The getters read the login that LoginVM stores as JSON, and fall back to their defaults without one.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRepositoryTest {

    @Before
    public void setUp() {
        UserRepository.clearData();
    }

    @Test
    public void withoutStoredLoginGettersGiveTheirDefaults() {
        // The defaults without a login are user type -1, no key, tax point "1", user id "2" and
        // the head-office name.
        assertEquals(-1, UserRepository.getUserType());
        assertNull(UserRepository.getUserKey());
        assertEquals("1", UserRepository.getUserTaxPoint());
        assertEquals("2", UserRepository.getUserId());
        assertEquals("总公司", UserRepository.getOpenPoint());
    }

    @Test
    public void gettersReadTheStoredLoginUntilItIsCleared() {
        // The JSON keys are userType, userkey with a lower-case k, taxPoint, userId and openPoint.
        UserRepository.saveLoginInfo("{\"userType\":2,\"userkey\":\"key-7\",\"taxPoint\":\"0.06\",\"userId\":\"7\",\"openPoint\":\"北京网点\"}");
        assertEquals(2, UserRepository.getUserType());
        assertEquals("key-7", UserRepository.getUserKey());
        assertEquals("0.06", UserRepository.getUserTaxPoint());
        assertEquals("7", UserRepository.getUserId());
        assertEquals("北京网点", UserRepository.getOpenPoint());

        // After clearing, the getters fall back to their defaults again, so clearData drops the
        // whole stored login.
        UserRepository.clearData();
        assertEquals(-1, UserRepository.getUserType());
        assertNull(UserRepository.getUserKey());
    }
}
