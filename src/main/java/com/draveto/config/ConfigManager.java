/*
 * Keeps each profile's ModConfig as a pretty-printed JSON file in the Fabric config directory,
 * plus a list file that records every profile's id, name and colour and which profile is active.
 * State is two static fields, the cached active config and the profile list. Every public method
 * except getProfilesPath and getProfilePath first calls ensureProfilesLoaded, which reads or
 * builds the list and guarantees at least one profile and a valid active id. Switching, creating
 * or deleting the active profile replaces the cached config. IOException and JSON parse failures
 * are logged rather than thrown, and readers fall back to defaults.
 */
package com.draveto.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.draveto.DraveToClient;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class ConfigManager {
  private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
  private static final String PROFILES_FILE_NAME = "draveto-profiles.json";
  private static final String PROFILE_FILE_PREFIX = "draveto-profile-";

  /**
   * Null until load, switchProfile, createProfile or deletion of the active profile fills it;
   * every caller of load() shares this one object.
   */
  private static ModConfig config;
  private static ProfilesData profilesData;

  private ConfigManager() {}

  /**
   * Edits made to the returned object reach disk only through save().
   */
  public static ModConfig load() {
    if (config != null) {
      return config;
    }

    ensureProfilesLoaded();
    config = loadProfileConfig(profilesData.activeId);
    return config;
  }

  /**
   * Writes the given object to the active profile's file; the cached config field is left
   * unchanged.
   */
  public static void save(ModConfig config) {
    ensureProfilesLoaded();
    Path path = getProfilePath(profilesData.activeId);
    try {
      Files.createDirectories(path.getParent());
      try (Writer writer = Files.newBufferedWriter(path)) {
        GSON.toJson(config, writer);
      }
    } catch (IOException e) {
      DraveToClient.LOGGER.error("Failed to write config", e);
    }
  }

  public static Path getConfigPath() {
    ensureProfilesLoaded();
    return getProfilePath(profilesData.activeId);
  }

  public static Path getProfilesPath() {
    return FabricLoader.getInstance().getConfigDir().resolve(PROFILES_FILE_NAME);
  }

  /**
   * The id becomes part of the file name, e.g. "default" maps to draveto-profile-default.json in
   * the config directory.
   */
  public static Path getProfilePath(String id) {
    return FabricLoader.getInstance().getConfigDir().resolve(PROFILE_FILE_PREFIX + id + ".json");
  }

  /**
   * A read-only view over the live list, so later profile changes show through it.
   */
  public static List<ProfileMeta> getProfiles() {
    ensureProfilesLoaded();
    return Collections.unmodifiableList(profilesData.profiles);
  }

  public static ProfileMeta getActiveProfile() {
    ensureProfilesLoaded();
    for (ProfileMeta meta : profilesData.profiles) {
      if (meta.id.equals(profilesData.activeId)) {
        return meta;
      }
    }
    return null;
  }

  public static String getActiveProfileId() {
    ensureProfilesLoaded();
    return profilesData.activeId;
  }

  /**
   * A null or unknown id returns the current cache unchanged, which may still be null if load()
   * was never called.
   */
  public static ModConfig switchProfile(String id) {
    ensureProfilesLoaded();
    if (id == null) {
      return config;
    }

    ProfileMeta meta = findProfile(id);
    if (meta == null) {
      return config;
    }

    // The old config must be saved before activeId changes, because save() writes to the file of
    // whichever profile is active.
    if (config != null) {
      save(config);
    }

    profilesData.activeId = meta.id;
    saveProfiles();
    config = loadProfileConfig(meta.id);
    return config;
  }

  public static ProfileMeta createProfile(String name, int color) {
    ensureProfilesLoaded();
    // A null or blank name becomes "Profile"; otherwise surrounding whitespace is trimmed.
    String baseName = name == null || name.isBlank() ? "Profile" : name.trim();
    String id = buildProfileId(baseName);

    ProfileMeta meta = new ProfileMeta();
    meta.id = id;
    meta.name = baseName;
    meta.color = color;

    // Deep copy of the current config via a JSON round trip
    ModConfig source = config == null ? new ModConfig() : config;
    // The JSON round trip yields an independent object, so editing the new profile cannot change
    // the one it was copied from.
    ModConfig copy = GSON.fromJson(GSON.toJson(source), ModConfig.class);
    if (copy == null) {
      copy = new ModConfig();
    }
    copy.validate();

    saveProfileConfig(id, copy);
    profilesData.profiles.add(meta);
    // The new profile becomes active at once and its copy becomes the cached config.
    profilesData.activeId = id;
    saveProfiles();
    config = copy;
    return meta;
  }

  public static boolean deleteProfile(String id) {
    ensureProfilesLoaded();
    // Refusing to remove the last profile keeps the list non-empty, which get(0) below relies on.
    if (profilesData.profiles.size() <= 1) {
      return false;
    }

    ProfileMeta meta = findProfile(id);
    if (meta == null) {
      return false;
    }

    profilesData.profiles.remove(meta);
    try {
      Files.deleteIfExists(getProfilePath(meta.id));
    } catch (IOException e) {
      DraveToClient.LOGGER.warn("Failed to delete profile file {}", meta.id, e);
    }

    // Only deleting the active profile moves activeness to the first remaining profile and reloads
    // the cache; deleting any other profile keeps the current config.
    if (meta.id.equals(profilesData.activeId)) {
      profilesData.activeId = profilesData.profiles.get(0).id;
      config = loadProfileConfig(profilesData.activeId);
    }
    saveProfiles();
    return true;
  }

  public static boolean updateProfileMeta(String id, String name, int color) {
    ensureProfilesLoaded();
    ProfileMeta meta = findProfile(id);
    if (meta == null) {
      return false;
    }

    // A null or blank name keeps the old name, while the colour is always overwritten.
    if (name != null && !name.isBlank()) {
      meta.name = name.trim();
    }
    meta.color = color;
    saveProfiles();
    return true;
  }

  private static ProfileMeta findProfile(String id) {
    for (ProfileMeta meta : profilesData.profiles) {
      if (meta.id.equals(id)) {
        return meta;
      }
    }
    return null;
  }

  /**
   * Runs its body once, then returns early. A missing or unparsable list file, a null profile list
   * or an empty one all end with a single "default" profile. The activeId repair runs after that
   * fill so get(0) always has an entry, and the list is written back even when nothing changed.
   */
  private static void ensureProfilesLoaded() {
    if (profilesData != null) {
      return;
    }

    Path path = getProfilesPath();
    if (Files.exists(path)) {
      try (Reader reader = Files.newBufferedReader(path)) {
        profilesData = GSON.fromJson(reader, ProfilesData.class);
      } catch (IOException | JsonParseException e) {
        DraveToClient.LOGGER.error("Failed to read profile list, using defaults", e);
      }
    }

    if (profilesData == null) {
      profilesData = new ProfilesData();
    }

    if (profilesData.profiles == null) {
      profilesData.profiles = new ArrayList<>();
    }

    if (profilesData.profiles.isEmpty()) {
      ProfileMeta meta = new ProfileMeta();
      meta.id = "default";
      meta.name = "Default";
      meta.color = 0x4CAF50;
      profilesData.profiles.add(meta);
      profilesData.activeId = meta.id;
    }

    if (profilesData.activeId == null || findProfile(profilesData.activeId) == null) {
      profilesData.activeId = profilesData.profiles.get(0).id;
    }

    saveProfiles();
  }

  private static void saveProfiles() {
    Path path = getProfilesPath();
    try {
      Files.createDirectories(path.getParent());
      try (Writer writer = Files.newBufferedWriter(path)) {
        GSON.toJson(profilesData, writer);
      }
    } catch (IOException e) {
      DraveToClient.LOGGER.error("Failed to write profile list", e);
    }
  }

  /**
   * A readable file is validated and rewritten in normalized form; a missing or unreadable one is
   * replaced on disk by a validated default config.
   */
  private static ModConfig loadProfileConfig(String id) {
    Path path = getProfilePath(id);
    if (Files.exists(path)) {
      try (Reader reader = Files.newBufferedReader(path)) {
        ModConfig loaded = GSON.fromJson(reader, ModConfig.class);
        if (loaded == null) {
          loaded = new ModConfig();
        }
        loaded.validate();
        saveProfileConfig(id, loaded);
        return loaded;
      } catch (IOException | JsonParseException e) {
        DraveToClient.LOGGER.error("Failed to read profile config, using defaults", e);
      }
    }

    ModConfig fresh = new ModConfig();
    fresh.validate();
    saveProfileConfig(id, fresh);
    return fresh;
  }

  private static void saveProfileConfig(String id, ModConfig config) {
    Path path = getProfilePath(id);
    try {
      Files.createDirectories(path.getParent());
      try (Writer writer = Files.newBufferedWriter(path)) {
        GSON.toJson(config, writer);
      }
    } catch (IOException e) {
      DraveToClient.LOGGER.error("Failed to write profile config", e);
    }
  }

  /**
   * Each character outside a-z, 0-9, '_' and '-' becomes '-', so "My Profile!" gives
   * "my-profile-"; if that id is taken, "my-profile--1", then "-2", and so on.
   */
  private static String buildProfileId(String name) {
    String base = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_-]", "-");
    if (base.isBlank()) {
      base = "profile";
    }

    // Append a counter until the id is unique
    String id = base;
    int counter = 1;
    while (findProfile(id) != null) {
      id = base + "-" + counter;
      counter++;
    }
    return id;
  }

  @Environment(EnvType.CLIENT)
  public static final class ProfileMeta {
    public String id;
    public String name;
    public int color;
  }

  @Environment(EnvType.CLIENT)
  private static final class ProfilesData {
    public String activeId;
    public List<ProfileMeta> profiles = new ArrayList<>();
  }
}
