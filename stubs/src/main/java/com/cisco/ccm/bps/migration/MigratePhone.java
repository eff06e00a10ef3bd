// Stand-in for the bulk provisioning service's phone migration client, which is not part of this source:
// it does the migration's database work itself, on the admin application's database.
package com.cisco.ccm.bps.migration;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

/**
 * Migrates one phone to the model of a phone (button) template: the device takes the template's model,
 * protocol and template and the model's product, and the new name and description where given; its
 * lines and other settings stay.
 */
public class MigratePhone {

    /**
     * Migrates the phone named in values (0: device name, 1: new name, 2: new description) with the phone
     * template fkphonetemplate. Returns whether the migration was done; a new name another device has
     * is refused with the bundle's duplicate MAC address text.
     */
    public boolean migratePhoneAdmin(String fkphonetemplate, List<String> values) throws Exception {
        if (fkphonetemplate == null || fkphonetemplate.trim().length() == 0) {
            throw new IllegalArgumentException("No phone template given for the migration.");
        }
        if (values == null || values.isEmpty() || values.get(0) == null || values.get(0).trim().length() == 0) {
            throw new IllegalArgumentException("No phone given for the migration.");
        }
        try (CCMConnector con = new CCMConnector()) {
            PreparedStatement ps = con.prepareStatement("select t.tkmodel, t.tkdeviceprotocol, p.enum, p.devicenameformat, p.devicenamestring"
                    + " from phonetemplate t join typeproduct p on p.tkmodel = t.tkmodel where t.pkid = ? order by p.enum");
            ps.setString(1, fkphonetemplate);
            ResultSet t = ps.executeQuery();
            if (!t.next()) {
                return false;
            }
            // the new name: a MAC typed alone gets the product's name form (SEP[mac])
            String name = values.size() > 1 && values.get(1) != null && values.get(1).trim().length() > 0 ? values.get(1).trim() : values.get(0);
            String format = t.getString(4), form = t.getString(5);
            if (format != null && format.length() > 0 && form != null && form.contains("[mac]") && name.toUpperCase().matches(format)) {
                name = form.replace("[mac]", name.toUpperCase());
            }
            ps = con.prepareStatement("select 1 from device where name = ? and name <> ?");
            ps.setString(1, name);
            ps.setString(2, values.get(0));
            if (ps.executeQuery().next()) {
                throw new Exception(CMUIMessageResources.getCMUIMessageResources("resource.BulkAdministration")
                        .getMessageNoEscape("phoneMigration.error.duplicatemacaddress"));
            }
            String description = values.size() > 2 ? values.get(2) : null;
            ps = con.prepareStatement("update device set name = ?, description = coalesce(?, description), tkmodel = ?,"
                    + " tkdeviceprotocol = ?, tkproduct = ?, fkphonetemplate = ? where name = ?");
            ps.setString(1, name);
            ps.setString(2, description == null || description.length() == 0 ? null : description);
            ps.setInt(3, t.getInt(1));
            ps.setInt(4, t.getInt(2));
            ps.setInt(5, t.getInt(3));
            ps.setString(6, fkphonetemplate);
            ps.setString(7, values.get(0));
            return ps.executeUpdate() == 1;
        }
    }
}
