/*
 * Exercises form handlers and a device update against the test PostgreSQL database. Each test
 * writes its own rows under keys or names that carry part of a fresh GUID. It then drives a
 * handler or domain object, partly through a proxied request. Finally it checks the stored rows or
 * the filled form and removes what it wrote. The database is prepared once for the class, before
 * any test runs.
 */
package com.cisco.ccm.admin.formhandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cisco.ccm.admin.forms.CorsForm;
import com.cisco.ccm.dbl.DblTestDatabase;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Inserts a CORS domain through the form handler the factory gives for CorsForm (the generic one:
 * the row is built from the form's getters) and selects it back into a new form by its key,
 * against the PostgreSQL database of the dbl preferences (see DblTestDatabase).
 */
public class FormHandlerPostgresTest {

    /**
     * Runs once, before the first test, so every handler, utility update and FastAccessLocal below
     * reaches the prepared database.
     */
    @BeforeClass
    public static void database() throws Exception {
        DblTestDatabase.use();
    }

    /** A request that carries only the parameter key and has no session. */
    private static HttpServletRequest requestWithKey(final String key) {
        // The dynamic proxy answers every HttpServletRequest method. getParameter("key") returns
        // the given key, any other parameter returns null, and every other method returns null
        // too. A method with a primitive result, such as getContentLength, would throw
        // NullPointerException when unboxing that null.
        return (HttpServletRequest) Proxy.newProxyInstance(FormHandlerPostgresTest.class.getClassLoader(),
                new Class[] { HttpServletRequest.class }, (proxy, method, args) -> {
                    if (method.getName().equals("getParameter")) {
                        // Calling equals on the literal keeps a null parameter name from throwing.
                        return "key".equals(args[0]) ? key : null;
                    }
                    if (method.getName().equals("getSession")) {
                        return null;
                    }
                    return null;
                });
    }

    @Test
    public void userWithAQuoteInItsKeyIsShownWithItsDeviceLists() throws Exception {
        // The apostrophe in the key checks that a quote survives the insert, the select by key and
        // the delete. The eight GUID characters give each run its own key.
        String pkid = "it's-" + new RandomGUID(false).toString().substring(0, 8);
        // Doubling the quote only makes the SQL literal. The raw pkid is what the request carries
        // and what the form must report back.
        String quoted = pkid.replace("'", "''");
        com.cisco.ccm.admin.utilities.DbRelatedUtil.doUpdate("insert into enduser (pkid, userid) values ('"
                + quoted + "', '" + quoted + "')", true);
        // its password and PIN, which the page reads the policies' lengths from
        for (int credential = 3; credential <= 4; credential++) {
            com.cisco.ccm.admin.utilities.DbRelatedUtil.doUpdate("insert into credential (pkid, fkenduser, tkcredential, tkcredentialuser, credentials) values ('"
                    + new RandomGUID(false) + "', '" + quoted + "', " + credential + ", 1, 'x')", true);
        }
        // The finally removes the credentials before the user, since they point at it through
        // fkenduser. A failed assertion still leaves neither row behind.
        try {
            com.cisco.ccm.admin.forms.UserForm shown = new com.cisco.ccm.admin.forms.UserForm();
            // select takes the key from the request's key parameter and fills the given form in
            // place.
            new UserFormHandler(shown).select(requestWithKey(pkid), shown, null);
            assertEquals(pkid, shown.getPkid());
            // No device rows were made for this user, so the list must be there and empty. A null
            // list would fail here with NullPointerException.
            assertEquals(0, shown.getDeviceList().size());
        } finally {
            com.cisco.ccm.admin.utilities.DbRelatedUtil.doUpdate("delete from credential where fkenduser = '" + quoted + "'", false);
            com.cisco.ccm.admin.utilities.DbRelatedUtil.doUpdate("delete from enduser where pkid = '" + quoted + "'", false);
        }
    }

    @Test
    public void insertedDomainIsSelectedBackByItsKey() throws Exception {
        // The GUID part keeps the domain name unique, so the select by name below finds only this
        // run's row.
        String name = "forms-" + new RandomGUID(false).toString().substring(0, 8) + ".example.org";

        CorsForm form = new CorsForm();
        form.setName(name);
        // The apostrophe in the description checks that the generic handler carries a quote
        // through its insert and its select.
        form.setDescription("it's a test domain");
        // The factory chooses the handler by the form, and insert writes the row from that form's
        // getters. As the next assertion checks, it also gives the form its new pkid.
        FormHandler fh = FormHandlerFactory.getFormHandler(form);
        fh.insert();
        String pkid = form.getPkid();
        assertNotNull(pkid);

        FastAccessLocal fa = new FastAccessLocal();
        // Reads the table directly rather than through the handler, so the check is against what
        // was actually stored. The name has no quote, so it goes into the literal as is.
        fa.selectCustom("select pkid, name, description from corsdomain where name = '" + name + "'");
        assertEquals(1, fa.count());
        GenericItemObj row = fa.getCurrentItem();
        assertEquals(pkid, row.getStringVal("pkid"));
        assertEquals("it's a test domain", row.getStringVal("description"));

        CorsForm shown = new CorsForm();
        // A second, empty form with its own handler shows that select fills the form from the
        // database alone. The assertion expects true for the found row.
        assertTrue(FormHandlerFactory.getFormHandler(shown).select(requestWithKey(pkid), shown, null));
        assertEquals(pkid, shown.getPkid());
        assertEquals(name, shown.getName());
        assertEquals("it's a test domain", shown.getDescription());

        // delete goes through the first handler, whose form holds the pkid, and its result is
        // expected to be one row.
        assertEquals(1, fh.delete());
        fa = new FastAccessLocal();
        fa.selectCustom("select pkid from corsdomain where name = '" + name + "'");
        assertEquals(0, fa.count());
    }

    @Test
    public void speedDialsOfADeviceWhoseUpdateFailsAreKept() throws Exception {
        // The full GUID is the device pkid, and its first eight characters follow SEP to make the
        // device name.
        String pkid = new RandomGUID(false).toString();
        com.cisco.ccm.admin.utilities.DbRelatedUtil.doUpdate("insert into device (pkid, name) values ('"
                + pkid + "', 'SEP" + pkid.substring(0, 8) + "')", true);
        // The existing speed dial, Desk at index 0, is what must still be stored after the failed
        // update.
        com.cisco.ccm.admin.utilities.DbRelatedUtil.doUpdate("insert into speeddial (pkid, fkdevice, speeddialindex, speeddialnumber, label) values ('"
                + new RandomGUID(false) + "', '" + pkid + "', 0, '1000', 'Desk')", true);
        try {
            Device phone = new Device(pkid);
            phone.setDescription("speed dial too long");
            Speeddial dial = new Speeddial(pkid);
            // The label is longer than its column, so writing it must raise an error.
            dial.setLabel("a label longer than the fifty characters of its column");
            ArrayList dials = new ArrayList();
            dials.add(dial);
            phone.setSpeeddials(dials);
            try {
                phone.update();
                // fail throws AssertionError, which is an Error, so the catch of Exception below
                // does not swallow it.
                fail("the too long label was written");
            } catch (Exception expected) {
                // the speed dial's insert fails, and the device's update rolls back
            }
            // Reads speeddial straight from the table: exactly one row for the device, still
            // labelled Desk, must remain.
            FastAccessLocal fa = new FastAccessLocal();
            fa.selectCustom("select label from speeddial where fkdevice = '" + pkid + "'");
            assertEquals(1, fa.count());
            assertEquals("Desk", fa.getCurrentItem().getStringVal("label"));
        } finally {
            com.cisco.ccm.admin.utilities.DbRelatedUtil.doUpdate("delete from device where pkid = '" + pkid + "'", false);
        }
    }
}
