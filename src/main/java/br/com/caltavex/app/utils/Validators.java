/*
 * Field validators that turn a text into an error message, or null when the text is acceptable,
 * plus static checks for phone, zip code, CPF and CNPJ values. Each validator inherits
 * getErrorMessage from NotEmptyValidator, which rejects empty input first and otherwise calls
 * getInvalidMessage. Each subclass checks its own rule and, when that passes, defers to the base
 * getInvalidMessage, which returns null. Messages come from string resources through
 * ViewUtils.getString, so ViewUtils.init must have run first. Phone, zip code and CPF rules switch
 * on CaltavexApplication.isYafue().
 */
package br.com.caltavex.app.utils;

import android.text.TextUtils;
import android.util.Patterns;

import br.com.caltavex.app.CaltavexApplication;
import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.handlers.EditTextValidatorHandler;

import java.text.Normalizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validators {
	public static class NotEmptyValidator implements EditTextValidatorHandler.Validator {
		/**
		 * Base case of the chain: null here means no rule failed, and every subclass returns this
		 * when its own check passes.
		 */
		public String getInvalidMessage(String text) {
			return null;
		}

		@Override
		public String getErrorMessage(String text) {
			// Emptiness is tested first, and TextUtils.isEmpty is also true for null, so subclass
			// checks reached through here never see null or empty text; that is why DDDValidator
			// and PasswordValidator can call text.length() directly.
			return TextUtils.isEmpty(text) ? ViewUtils.getString(R.string.empty_invalid_msg) : getInvalidMessage(text);
		}
	}

	public static class PhoneValidator extends NotEmptyValidator {
		@Override
		public String getInvalidMessage(String text) {
			return !isValidPhone(text) ? ViewUtils.getString(R.string.phone_invalid_msg) : super.getInvalidMessage(text);
		}
	}

	public static class CPFValidator extends NotEmptyValidator {
		@Override
		public String getInvalidMessage(String text) {
			return !isValidCPF(text) ? ViewUtils.getString(R.string.cpf_invalid_msg) : super.getInvalidMessage(text);
		}
	}

	public static class DDDValidator extends NotEmptyValidator {
		@Override
		public String getInvalidMessage(String text) {
			// Only the length is checked, so any two characters pass.
			return text.length() != 2 ? ViewUtils.getString(R.string.ddd_invalid_msg) : super.getInvalidMessage(text);
		}
	}

	public static class ZipCodeValidator extends NotEmptyValidator {
		@Override
		public String getInvalidMessage(String text) {
			return !isValidZipCode(text) ? ViewUtils.getString(R.string.zipcode_invalid_msg) : super.getInvalidMessage(text);
		}
	}

	public static class PasswordValidator extends NotEmptyValidator {
		@Override
		public String getInvalidMessage(String text) {
			return text.length() < 6 ? ViewUtils.getString(R.string.password_invalid_msg) : super.getInvalidMessage(text);
		}
	}

	public static class EmailValidator extends NotEmptyValidator {
		@Override
		public String getInvalidMessage(String text) {
			// matcher().matches() requires Android's email pattern to cover the whole text, not
			// just a part of it.
			return !(Patterns.EMAIL_ADDRESS).matcher(text).matches() ? ViewUtils.getString(R.string.email_invalid_msg) : super.getInvalidMessage(text);
		}
	}

	public static class NameValidator extends NotEmptyValidator {
		/**
		 * Allowed characters are ASCII letters, the Latin-1 accented ranges à–ú and À–Ú, and the
		 * space.
		 */
		private final String STRING_PATTERN = "[a-zA-Z\u00e0-\u00fa\u00c0-\u00da ]";

		public boolean isValidName(String target) {
			boolean result = false;

			if (target != null) {
				String[] words = target.split(" ");
				// split drops trailing empty strings, so "Ana " gives one word and fails; " Ana
				// Souza" fails on an empty first word and "Ana  Souza" on an empty second word,
				// while "Ana Souza" passes.
				result = !(words.length <= 1 || TextUtils.isEmpty(words[0]) || TextUtils.isEmpty(words[1]) || hasInvalidCharacters(target));
			}


			return result;
		}

		private boolean hasSpecialCharacters(String text) {
			boolean result = false;
			if (!TextUtils.isEmpty(text)) {
				// With "+", matches() succeeds only if every character belongs to the allowed
				// class.
				Pattern pattern = Pattern.compile(STRING_PATTERN + "+", Pattern.CASE_INSENSITIVE);
				Matcher matcher = pattern.matcher(text);
				// True when any character of the text is outside the allowed class.
				result = !matcher.matches();
			}

			return result;
		}

		private boolean hasInvalidCharacters(String text) {
			return hasSpecialCharacters(text) || hasEmoji(text);
		}

		// Anything left after stripping letters and spaces from the composed text counts as an emoji
		private boolean hasEmoji(String text) {
			try {
				// NFC keeps an accented letter as one character, which the pattern strips.
				String newString = Normalizer.normalize(text, Normalizer.Form.NFC).replaceAll(STRING_PATTERN, "");
				// Letters and spaces alone leave an empty remainder, giving false; a single
				// leftover character is not counted here, but hasSpecialCharacters already rejects
				// it.
				return newString.trim().length() > 1;
			} catch (Exception e) {
				return false;
			}
		}

		@Override
		public String getInvalidMessage(String text) {
			return !isValidName(text) ? ViewUtils.getString(R.string.name_invalid_msg) : super.getInvalidMessage(text);
		}
	}

	protected static boolean isValidPhone(String text) {
		final boolean result;

		if (text == null) {
			result = false;
		}
		else if (CaltavexApplication.isYafue()) {
			// Under isYafue the phone must be exactly 10 characters; otherwise 8 or 9 are
			// accepted, and digits are not checked in either case.
			result = (text.length() == 10);
		}
		else {
			result = (text.length() >= 8) && (text.length() <= 9);
		}

		return result;
	}

	protected static boolean isValidZipCode(String text) {
		final boolean result;

		if (text == null) {
			result = false;
		}
		else if (CaltavexApplication.isYafue()) {
			// Exactly 4 characters under isYafue, otherwise exactly 8; the content is not
			// inspected.
			result = (text.length() == 4);
		}
		else
		{
			result = (text.length() == 8);
		}

		return result;
	}

	public static boolean isValidCPF(CharSequence target) {
		boolean result = false;

		if (target != null) {
			String CPF = target.toString();

			if (CaltavexApplication.isYafue()) {
				// Any text of at most 8 characters is accepted here without a checksum.
				result = !(CPF.length() > 8);
			}
			else if ((CPF.length() != 11) ||
					(CPF.equals("00000000000")) ||
					(CPF.equals("11111111111")) ||
					(CPF.equals("22222222222")) ||
					(CPF.equals("33333333333")) ||
					(CPF.equals("44444444444")) ||
					(CPF.equals("55555555555")) ||
					(CPF.equals("66666666666")) ||
					(CPF.equals("77777777777")) ||
					(CPF.equals("88888888888")) ||
					(CPF.equals("99999999999"))) {
				// Repeated-digit strings are rejected explicitly because they satisfy the
				// checksum: eleven 1s give a first sum of 54, 54 % 11 = 10, r = 1, so the computed
				// digit '1' matches.
				result = false;
			}
			else {
				int sm;
				int peso;
				int i, r, num;
				char dig10, dig11;

				try {
					sm = 0;
					peso = 10;

					// Weights 10 down to 2 on the first nine digits; subtracting 48, the code of
					// '0', turns a digit character into its value. A sum of 295 gives 295 % 11 = 9
					// and r = 2, so the tenth character must be '2'.
					for (i = 0; i < 9; i++) {
						num = CPF.charAt(i) - 48;
						sm = sm + (num * peso);
						peso = peso - 1;
					}

					r = 11 - (sm % 11);

					// r can only be 10 or 11 when the remainder is 1 or 0; both map to the digit
					// '0'.
					if ((r == 10) || (r == 11)) {
						dig10 = '0';
					}
					else {
						dig10 = (char) (r + 48);
					}

					sm = 0;
					peso = 11;

					// The second check digit repeats the process with weights 11 down to 2 over
					// the first ten characters, including the given tenth digit.
					for (i = 0; i < 10; i++) {
						num = CPF.charAt(i) - 48;
						sm = sm + (num * peso);
						peso = peso - 1;
					}

					r = 11 - (sm % 11);

					if ((r == 10) || (r == 11)) {
						dig11 = '0';
					}
					else {
						dig11 = (char) (r + 48);
					}

					// Valid only if both computed digits match the last two characters.
					result = ((dig10 == CPF.charAt(9)) && (dig11 == CPF.charAt(10)));
				}
				catch (Exception e) {
					result = false;
				}
			}
		}

		return result;
	}

	public static boolean isValidCNPJ(CharSequence target) {
		boolean result = false;

		if (target != null) {
			String CNPJ = target.toString();

			if ((CNPJ.length() != 14) ||
					(CNPJ.equals("00000000000000")) ||
					(CNPJ.equals("11111111111111")) ||
					(CNPJ.equals("22222222222222")) ||
					(CNPJ.equals("33333333333333")) ||
					(CNPJ.equals("44444444444444")) ||
					(CNPJ.equals("55555555555555")) ||
					(CNPJ.equals("66666666666666")) ||
					(CNPJ.equals("77777777777777")) ||
					(CNPJ.equals("88888888888888")) ||
					(CNPJ.equals("99999999999999"))) {
				result = false;
			}
			else {
				int sm;
				int peso;
				int i, r, num;
				char dig13, dig14;

				try {
					sm = 0;
					peso = 2;

					// Weights run from the rightmost of the first twelve digits leftwards, cycling
					// 2 to 9 and restarting at 2.
					for (i = 11; i >= 0; i--) {
						num = CNPJ.charAt(i) - 48;
						sm = sm + (num * peso);
						peso = peso + 1;

						if (peso == 10) {
							peso = 2;
						}
					}

					r = sm % 11;

					// Remainder 0 or 1 gives '0'; otherwise the digit is 11 - r, so r = 3 gives
					// '8'.
					if ((r == 0) || (r == 1)) {
						dig13 = '0';
					}
					else {
						dig13 = (char) ((11 - r) + 48);
					}

					sm = 0;
					peso = 2;

					// The fourteenth digit repeats the weighting over thirteen characters,
					// including the given thirteenth digit.
					for (i = 12; i >= 0; i--) {
						num = CNPJ.charAt(i) - 48;
						sm = sm + (num * peso);
						peso = peso + 1;

						if (peso == 10) {
							peso = 2;
						}
					}

					r = sm % 11;

					if ((r == 0) || (r == 1)) {
						dig14 = '0';
					}
					else {
						dig14 = (char) ((11 - r) + 48);
					}

					result = ((dig13 == CNPJ.charAt(12)) && (dig14 == CNPJ.charAt(13)));
				}
				catch (Exception e) {
					result = false;
				}
			}
		}

		return result;
	}
}
