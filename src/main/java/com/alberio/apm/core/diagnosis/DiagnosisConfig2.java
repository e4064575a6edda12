/*
 * Holds the settings for one network diagnosis run: the domains and addresses to probe, an Android
 * Context, a native flag and a stage provider. The nested builder collects these values, and
 * build() passes the builder to the private constructor. The constructor reads each field back
 * through the builder's static accessors. The config fields are public and not final, so callers
 * can change them after the config is built.
 */
package com.alberio.apm.core.diagnosis;

import android.content.Context;

import com.alberio.apm.core.diagnosis.probe.DiagnosisStage;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class DiagnosisConfig2 {

	public List<String> domains;
	public List<String> addresses;
	public Context context;
	public boolean useNative;
	DiagnosisStage.StageProvider strategy;

	/**
	 * Each field is assigned by reference, so the domain and address lists are the same List
	 * objects the builder holds, not copies.
	 */
	private DiagnosisConfig2(DiagnosisConfigBuilder builder) {
		this.domains = DiagnosisConfigBuilder.domainsOf(builder);
		this.addresses = DiagnosisConfigBuilder.addressesOf(builder);
		this.context = DiagnosisConfigBuilder.contextOf(builder);
		this.useNative = DiagnosisConfigBuilder.useNativeOf(builder);
		this.strategy = DiagnosisConfigBuilder.strategyOf(builder);
	}

	private List<String> getDomains() {
        return this.domains;
    }

	private List<String> getAddresses() {
        return this.addresses;
    }

	private Context getContext() {
        return this.context;
    }

	private boolean isUseNative() {
        return this.useNative;
    }

	private DiagnosisStage.StageProvider getStrategy() {
        return this.strategy;
    }

	@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
	public static final class DiagnosisConfigBuilder {
		List<String> domains;
		List<String> addresses;
		Context context;
		boolean useNative;
		/**
		 * The default strategy is DiagnosisStage.wrap applied to the NOOP stage, so a builder that
		 * never calls setStrategy still passes that wrapped stage to the config.
		 */
		DiagnosisStage.StageProvider strategy = DiagnosisStage.wrap(DiagnosisStage.NOOP);

		DiagnosisConfigBuilder() {

		}

		private DiagnosisConfigBuilder setContext(Context context) {
			this.context = context;
			return this;
		}

		private DiagnosisConfigBuilder setDomains(List<String> domains) {
			this.domains = domains;
			return this;

		}

		private DiagnosisConfigBuilder setUseNative(boolean useNative) {
			this.useNative = useNative;
			return this;

		}

		private static List domainsOf(DiagnosisConfigBuilder builder) {
			return builder.domains;
		}


		private DiagnosisConfigBuilder setAddresses(List<String> addresses) {
			this.addresses = addresses;
			return this;
		}

		private static List addressesOf(DiagnosisConfigBuilder builder) {
			return builder.addresses;
		}

		private static Context contextOf(DiagnosisConfigBuilder builder) {
			return builder.context;
		}

		private static boolean useNativeOf(DiagnosisConfigBuilder builder) {
			return builder.useNative;
		}

		private static DiagnosisStage.StageProvider strategyOf(DiagnosisConfigBuilder builder) {
			return builder.strategy;
		}


		/**
		 * Replaces the default with the wrapped form of the given stage, and a later call
		 * overwrites an earlier one.
		 */
		public DiagnosisConfigBuilder setStrategy(DiagnosisStage strategy) {
			this.strategy = DiagnosisStage.wrap(strategy);
			return this;
		}

		/**
		 * Each call makes a new config, and configs built from the same builder share its list
		 * references.
		 */
		final DiagnosisConfig2 build() {
			return new DiagnosisConfig2(this);
		}
	}


}
