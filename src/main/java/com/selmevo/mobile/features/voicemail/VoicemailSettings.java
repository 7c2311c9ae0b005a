package com.selmevo.mobile.features.voicemail;

public class VoicemailSettings {
	public String email;
	public String mode;

	@Override
	public boolean equals(Object obj) {
		boolean equal = false;

		if ((obj instanceof VoicemailSettings)) {
			if (obj == this) {
				equal = true;
			} else {
				VoicemailSettings rhs = (VoicemailSettings) obj;

				// mode and email may be null; two null values are treated as equal.
				equal = (rhs.mode == null ? this.mode == null : rhs.mode.equals(this.mode))
						&& (rhs.email == null ? this.email == null : rhs.email.equals(this.email));
			}
		}

		return equal;
	}

	@Override
	public String toString() {
		return String.format("mode(%s) email(%s)", mode, email);
	}
}
