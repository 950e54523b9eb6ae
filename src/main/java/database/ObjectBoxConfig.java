/*
 * Builds the ObjectBox model as bytes, then creates a BoxStoreBuilder from it. Each of the six
 * entity Info instances is registered on that builder. Every entity is declared with ID and UID
 * pairs for the entity and its properties, and with a last-used property ID. Each builder in
 * getModel must end with entityDone before the next entity starts. The Info classes and cursors
 * refer to the same property IDs, so a change here must be made there too.
 */
package database;

import com.obrarex.bridge.db.ClipboardDataEntityInfo;
import com.obrarex.bridge.db.ContentSensitiveAppInfo;
import com.obrarex.bridge.db.CustomNotificationInfo;
import com.obrarex.bridge.db.CustomNotificationNativeInfo;
import com.obrarex.bridge.db.UniqueDeviceInfo;
import com.obrarex.bridge.db.WhitelistAppInfo;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * The store's model, written by hand in the shape ObjectBox generates as MyObjectBox. Entity and
 * property IDs match the *Info classes in com.obrarex.bridge.db; the UIDs identify each entity and
 * property in the stored data, so keep them unchanged.
 */
public class ObjectBoxConfig {

    /**
     * Returns the builder without building it, so the caller can add settings before build. Every
     * entity registered here must also be described in getModel.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(CustomNotificationInfo.instance);
        builder.entity(CustomNotificationNativeInfo.instance);
        builder.entity(UniqueDeviceInfo.instance);
        builder.entity(WhitelistAppInfo.instance);
        builder.entity(ContentSensitiveAppInfo.instance);
        builder.entity(ClipboardDataEntityInfo.instance);
        return builder;
    }

    /**
     * Returns the model bytes the BoxStoreBuilder constructor takes.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Must equal the highest entity declared below: ClipboardDataEntity, ID 6 with the same
        // UID. A new entity would take ID 7.
        modelBuilder.lastEntityId(6, 8453144389863808299L);
        // No indexes or relations are declared, so both last IDs are 0.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        EntityBuilder entityBuilder;

        entityBuilder = modelBuilder.entity("CustomNotification");
        // Property IDs 12 and 13 appear nowhere below. Setting the last ID to 14 stops a new
        // property from taking either of them.
        entityBuilder.id(1, 1458265417162546266L).lastPropertyId(14, 8036723003048176540L);
        // ObjectBox creates objects with the no-argument constructor and then sets fields; each
        // entity class here must keep one.
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        // The ID flag makes uid the store key; its Long type matches the primitive long field.
        entityBuilder.property("uid", PropertyType.Long).id(1, 2894337023724026426L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("appName", PropertyType.String).id(2, 5989702700679352921L);
        entityBuilder.property("title", PropertyType.String).id(3, 5751257871976296814L);
        entityBuilder.property("message", PropertyType.String).id(4, 2052085344582122740L);
        entityBuilder.property("senderToken", PropertyType.String).id(5, 4588099550518413230L);
        entityBuilder.property("key", PropertyType.String).id(6, 3693836765728981963L);
        // NOT_NULL matches the primitive int field. The string properties carry no flag, so they
        // may be null, as the cursors allow.
        entityBuilder.property("id", PropertyType.Int).id(7, 3834545002509697837L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("actions", PropertyType.String).id(8, 6894241331692765411L);
        entityBuilder.property("timestamp", PropertyType.Long).id(9, 3376499636106156122L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("deviceName", PropertyType.String).id(10, 2544537465011911814L);
        entityBuilder.property("encrypted", PropertyType.Bool).id(11, 4809160309081799123L)
                .flags(PropertyFlags.NOT_NULL);
        // ID 14 and its UID match this entity's lastPropertyId above.
        entityBuilder.property("packageName", PropertyType.String).id(14, 8036723003048176540L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("CustomNotificationNative");
        // ID 7 is absent below; the last ID 8 belongs to key.
        entityBuilder.id(2, 7583893167977806865L).lastPropertyId(8, 7057062987036475269L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("uid", PropertyType.Long).id(1, 3116989686555093460L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("packageName", PropertyType.String).id(2, 3400858681292811575L);
        entityBuilder.property("appName", PropertyType.String).id(3, 6477582128630074904L);
        entityBuilder.property("title", PropertyType.String).id(4, 7246718255208326457L);
        entityBuilder.property("message", PropertyType.String).id(5, 2241480178413263301L);
        entityBuilder.property("timestamp", PropertyType.Long).id(6, 2325705540394674418L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("key", PropertyType.String).id(8, 7057062987036475269L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("UniqueDevice");
        // The last property ID 8 is isCurrentDevice, so IDs 1 to 8 are all in use.
        entityBuilder.id(3, 3346198395833635885L).lastPropertyId(8, 3328949027412596137L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("uid", PropertyType.Long).id(1, 7047562473114516266L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("id", PropertyType.Int).id(2, 4975444626672865594L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("firebaseToken", PropertyType.String).id(3, 2829420644203962483L);
        entityBuilder.property("name", PropertyType.String).id(4, 1912981694918621186L);
        entityBuilder.property("model", PropertyType.String).id(5, 2836116489935320055L);
        entityBuilder.property("selected", PropertyType.Bool).id(6, 2662056563945947406L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("email", PropertyType.String).id(7, 1154761089721836066L);
        entityBuilder.property("isCurrentDevice", PropertyType.Bool).id(8, 3328949027412596137L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("WhitelistApp");
        // Only two properties, so the last ID is packageName's 2.
        entityBuilder.id(4, 5362090533459755826L).lastPropertyId(2, 5942743640702853653L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("uid", PropertyType.Long).id(1, 3446605439632751667L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("packageName", PropertyType.String).id(2, 5942743640702853653L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("ContentSensitiveApp");
        // Same shape as WhitelistApp, with its own entity and property UIDs.
        entityBuilder.id(5, 4627974173971433165L).lastPropertyId(2, 6162567615782589292L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("uid", PropertyType.Long).id(1, 2120824710098421777L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("packageName", PropertyType.String).id(2, 6162567615782589292L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("ClipboardDataEntity");
        // The last property ID 4 is timestamp.
        entityBuilder.id(6, 8453144389863808299L).lastPropertyId(4, 5960672853049264206L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        // NON_PRIMITIVE_TYPE matches the boxed Long id in ClipboardDataEntity, unlike the
        // primitive long uid of the other entities.
        entityBuilder.property("id", PropertyType.Long).id(1, 1392996073711332899L)
                .flags(PropertyFlags.ID | PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("deviceName", PropertyType.String).id(2, 8256987550832276609L);
        entityBuilder.property("content", PropertyType.String).id(3, 4410803419423017208L);
        // Boxed and without NOT_NULL, so a null timestamp is allowed, matching the cursor skipping
        // it.
        entityBuilder.property("timestamp", PropertyType.Long).id(4, 5960672853049264206L)
                .flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.entityDone();

        // Every entity must be finished with entityDone before build.
        return modelBuilder.build();
    }
}
