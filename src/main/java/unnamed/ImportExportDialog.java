package unnamed;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import geometry.Point3d;
import geometry.Transform;
import geometry.Point2;
import geometry.Vector3;
import net.miginfocom.swing.MigLayout;

/**
 * Le dialogue d'import-export permet à l'utilisateur de saisir
 * les vecteurs de transformation. Ces vecteurs sont censé correspondre
 * à la quantité d'influence du décalage dans un système de coordonnées
 * propre à ce dernier.
 */
public class ImportExportDialog extends JDialog implements KeyFilter
{
	/**
	 * Constante
	 */
	private static final long serialVersionUID = -2448291289378697311L;
	
	/**
	 * Chaîne déchiffrée d'index 70
	 */
	private static final String defaultText;
	
	/**
	 * Vecteur de l'endroit où placer l'objet
	 */
	private VectorPanel vectorInput;
	
	/**
	 * Vecteurs d'entrée d'import-export étant sur coordonnées relatives
	 */
	private JRadioButton freeRadio;
	
	/**
	 * Valeur d'entrée en x
	 */
	private JTextField xInput;
	
	/**
	 * Valeur d'entrée en y
	 */
	private JTextField yInput;
	
	/**
	 * Valeur d'entrée en z
	 */
	private JTextField zInput;
	
	/**
	 * Etiquette de X pour indiquer l'unité du système relatif utilisé
	 */
	private JLabel xUnitLabel;
	
	/**
	 * Etiquette de Y pour indiquer l'unité du système relatif utilisé
	 */
	private JLabel yUnitLabel;
	
	/**
	 * Etiquette de Z pour indiquer l'unité du système relatif utilisé
	 */
	private JLabel zUnitLabel;
	
	/**
	 * Vecteur de sortie d'import-export sur système de coordonées relatives,
	 * dont la saisie est demandée à l'utilisateur
	 */
	private JTextField xOutput, yOutput, zOutput;
	
	/**
	 * Bouton de sélection du mode par lequel calculer le décalage résultant
	 */
	private JRadioButton relativeRadio, uniformRadio, matrixRadio;
	
	/**
	 * Vecteur de facteur d'import-export étant sur coordonnées relatives
	 */
	private JTextField factorInput, factorYInput, factorZInput;
	
	/**
	 * Etiquette pour les facteurs d'importe-export
	 */
	private JLabel factorLabel, factorYLabel, factorZLabel;
	
	/**
	 * Système de coordonnées sur lequel est placé l'objet à exporter
	 */
	private JComboBox<CoordinateSystem> exportSystem;
	
	/**
	 * Système de coordonnées commun pour l'importe-export
	 */
	private JComboBox<CoordinateSystem> importSystem;
	
	/**
	 * Unité en amont de la conversion du facteur d'importe-export
	 */
	private JComboBox<Unit> fromUnit;
	
	/**
	 * Unité en aval de la conversion du facteur d'importe-export
	 */
	private JComboBox<Unit> toUnit;
	
	/**
	 * État de fermeture du dialogue
	 */
	private int state = JOptionPane.CANCEL_OPTION;
	
	/**
	 * Etiquette pour l'unité d'entrée
	 */
	private JLabel fromUnitLabel;
	
	/**
	 * Etiquette pour l'unité de sortie
	 */
	private JLabel toUnitLabel;
	
	/**
	 * Document parent du dialogue d'importe-export
	 */
	private SceneObject document;
	
	/**
	 * Instantané courant de l'objet de la scène
	 */
	private PropertyMap currentSnapshot;
	
	/**
	 * Instantané de sauvegarde de l'objet de la scène
	 */
	private PropertyMap savedSnapshot;
	
	/**
	 * Informations de contexte du dialogue
	 */
	private ModelContext context;
	
	/**
	 * Mode du dialogue
	 */
	private DialogMode mode;
	
	/**
	 * Action du bouton Escape
	 */
	ActionListener escapeAction = (ActionEvent e) ->
	{
		applyAndClose();
	};
	
	/**
	 * Bouton de réinitialisation
	 */
	private JButton applyButton;
	
	/**
	 * Bouton d'appliaction de changement et fermeture du menu
	 */
	private JButton okButton;
	
	/**
	 * Construction d'un dialogue d'import-export
	 * @param parent fenêtre parente de laquelle est basée la fenêtre actuelle
	 * @param document	document parent duquel provient le dialogue
	 * @param context contexte de modèle du dialogue
	 * @param mode		mode du dialogue
	 */
	public ImportExportDialog(Window parent, SceneObject document, ModelContext context, DialogMode mode)
	{
		super(parent, mode == DialogMode.FREE ? ModalityType.MODELESS : ModalityType.APPLICATION_MODAL);
		this.mode = mode;
		if (mode == DialogMode.FREE) setType(Type.UTILITY);
		
		this.context = context;
		
		// Sauvegarde de l'instantané à la création du dialogue
		if (document != null) 
		{
			this.document = document;
			currentSnapshot = this.document.snapshot();
			savedSnapshot = this.document.snapshot();
		}
		
		// Enregistrement de l'action de "Escape"
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		getRootPane().registerKeyboardAction(escapeAction, escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		// Construction du titre du dialogue
		String subtitle = (document == null || document.getName() == null) ? "" : (document.getName() + strings[2]);
		setTitle(subtitle + Messages.get(strings[54]));
		
		// Définition du comportement à la fermeture
		setResizable(false);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		addWindowListener(new CloseListener(this));
		
		JPanel contentPanel = new JPanel();
		getContentPane().setLayout(new BorderLayout());		
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, strings[35]);
		contentPanel.setLayout(new MigLayout("", strings[21], strings[56]));
		
		// Disposition des différentes sections du menu
		contentPanel.add(buildPositionPanel(), strings[73]);
		contentPanel.add(buildInputPanel(), strings[16]);
		contentPanel.add(buildOutputPanel(), strings[74]);
		contentPanel.add(buildFactorPanel(), strings[22]);
		contentPanel.add(buildSystemPanel(), strings[68]);
		
		// Construction de la section de bouton cliquable
		JPanel buttonMenu = buildButtonPanel();
		getContentPane().add(buttonMenu, strings[78]);
		
		refreshLabels();
		pack();
	}
	
	/**
	 * Construction du panneau de système de coordonnées pour l'importe-export
	 * @return	la nouvelle section de panneau de sélection de système
	 */
	private JPanel buildSystemPanel()
	{
		JPanel systemPanel = new JPanel();
		JLabel systemLabel = new JLabel(strings[39]);
		systemLabel.setOpaque(true);
		systemPanel.setBorder(new LabelledBorder(systemLabel, systemPanel, BorderFactory.createEtchedBorder()));
		systemPanel.setLayout(new MigLayout("", strings[48], strings[89]));
		
		systemPanel.add(new JLabel(Messages.get(strings[15])), strings[17]);
		boolean readExport = mode == DialogMode.EXPORT;
		boolean readImport = mode == DialogMode.IMPORT;
		exportSystem = ImportFilesDialog.createDefaultFormatCombo();
		exportSystem.setEnabled(!readExport);
		systemPanel.add(exportSystem, strings[5]);
		systemPanel.add(new JLabel(Messages.get(strings[57])), strings[41]);
		importSystem = ImportFilesDialog.createDefaultFormatCombo();
		importSystem.setEnabled(!readImport);
		systemPanel.add(importSystem, strings[18]);
		
		// Sélection du système de coordonnées par défaut
		CoordinateSystem document = context.getCoordinateSystem();
		if (document != null) 
		{
			setExportSystem(document);
			setImportSystem(document);
		}
		else
		{
			exportSystem.setEnabled(false);
			importSystem.setEnabled(false);
		}
		
		return systemPanel;
	}
	
	/**
	 * Construction du panneau de boutons cliquables
	 * @return	la nouvelle section de panneau de boutons
	 */
	private JPanel buildButtonPanel()
	{
		// Paramétrage du panneau de bouton cliquable
		JPanel buttonMenu = new JPanel();
		buttonMenu.setLayout(new MigLayout("", strings[28], strings[75]));
		
		// Construction du bouton de fermeture de menu
		JButton closeButton = new JButton(Messages.get(mode == DialogMode.FREE ? strings[62] : strings[19]));
		if (mode != DialogMode.FREE)
		{
			closeButton.setIcon(IconLoader.loadIconFromDirectory(strings[91], strings[59], 16));
		}
		closeButton.addActionListener((ActionEvent evt) ->
		{
			applyAndClose();
		});
		buttonMenu.add(closeButton, strings[1]);
		
		// Construction du bouton de réinitialisation
		applyButton = new JButton(Messages.get(strings[53]));
		applyButton.setIcon(IconLoader.loadIconFromDirectory(strings[81], strings[71], 16));
		applyButton.addActionListener((ActionEvent evt) ->
		{
			reset();
		});
		applyButton.setVisible(mode == DialogMode.FREE);
		buttonMenu.add(applyButton, strings[64]);
		
		// Construction du bouton "Appliquer"
		JButton buttonOK = new JButton(Messages.get(strings[72]));
		buttonOK.setIcon(IconLoader.loadIconFromDirectory(strings[81], strings[12], 24));
		buttonOK.addActionListener((ActionEvent evt) ->
		{
			apply();
		});
		buttonMenu.add(buttonOK, strings[49]);
		buttonOK.setVisible(mode == DialogMode.FREE);
		
		// Construction du bouton de validation - le bouton d'importe-export est appliqué
		okButton = new JButton(Messages.get(mode == DialogMode.FREE ? strings[33] : strings[29]));
		okButton.setIcon(IconLoader.loadIconFromDirectory(strings[81], strings[86], 16));
		okButton.addActionListener((ActionEvent e) ->
		{
			try
			{
				state = JOptionPane.OK_OPTION; 
				if (mode == DialogMode.FREE && document != null)
				{
					document.applyTransform(new Transform(MatOps.identity()), currentSnapshot, true, false, true, false);
				}
			}
			catch (Exception ex)
			{
				System.err.println(ex.getMessage());
			}
			dispose();
		});
		buttonMenu.add(okButton, strings[40]);
		getRootPane().setDefaultButton(okButton);
		
		setButtonsEnabled(false);
		return buttonMenu;
	}

	/**
	 * Construction du panneau de position de la couche
	 * @return	la nouvelle section de position
	 */
	private JPanel buildPositionPanel()
	{
		// Section de position
		JPanel positionPanel = new JPanel();
		String positionTitle = strings[65];
		JLabel positionPanelLabel = new JLabel(Messages.get(positionTitle));
		positionPanelLabel.setOpaque(true);
		positionPanel.setToolTipText(Messages.get(positionTitle + strings[6]));
		positionPanel.setLayout(new MigLayout(strings[20], strings[13], strings[63]));
		
		// Zone d'entrée pour l'importation de vecteur à partir d'un autre système
		// de coordonnées
		Availability availability = mode == DialogMode.FREE ?
				Availability.ENABLED : Availability.READ_ONLY;
		vectorInput = new VectorPanel(new Messages(positionTitle),
				true, VectorFormat.POSITION3, availability, null);
		refreshPosition();
		positionPanel.add(vectorInput, strings[8]);
		
		return positionPanel;
	}
	
	/**
	 * Mise à jour de la position de la couche
	 */
	private void refreshPosition()
	{
		if (mode != DialogMode.FREE)
		{
			vectorInput.setPoint((Point2) new Point3d());
			return;
		}
		Point3d position = document == null ? new Point3d() : document.positionFrom(new Point3d());
		Point3d modelPosition = context.toModelPosition(
				position.x, position.y, position.z,
				AppContext5.getInstance().getPreferences());
		vectorInput.setPoint((Point2) modelPosition);
	}

	/**
	 * Construction du panneau d'entrée
	 * @return	la nouvelle section d'entrée
	 */
	private JPanel buildInputPanel()
	{
		JPanel inputPanel = new JPanel();
		JLabel inputPanelLabel = new JLabel(Messages.get(strings[52]));
		inputPanelLabel.setOpaque(true);
		inputPanel.setBorder(new LabelledBorder(inputPanelLabel, inputPanel, BorderFactory.createEtchedBorder()));
		inputPanel.setLayout(new MigLayout("", strings[34], strings[27]));

		// Bouton de saisie de position d'entrée en coordonées relatives
		JRadioButton inputButton = new JRadioButton(Messages.get(strings[11]));
		inputButton.addActionListener((ActionEvent e) ->
		{
			refreshLabels();
		});
		final ButtonGroup group1 = new ButtonGroup();
		group1.add(inputButton);
		inputButton.setSelected(true);
		inputPanel.add(inputButton, strings[80]);
		
		// Saisie de position d'entrée en coordonées relatives
		freeRadio = new JRadioButton(Messages.get(strings[23]));
		freeRadio.addActionListener((ActionEvent e) ->
		{
			refreshLabels();
		});
		freeRadio.setEnabled(mode == DialogMode.FREE);
		group1.add(freeRadio);
		freeRadio.setSelected(false);
		inputPanel.add(freeRadio, strings[7]);
		inputPanel.add(xUnitLabel = new JLabel(""), strings[79]);
		inputPanel.add(xInput = new JTextField(""), strings[37]);
		inputPanel.add(yUnitLabel = new JLabel(""), strings[38]);
		inputPanel.add(yInput = new JTextField(""), strings[55]);
		inputPanel.add(zUnitLabel = new JLabel(""), strings[10]);
		inputPanel.add(zInput = new JTextField(""), strings[24]);

		return inputPanel;
	}
	
	/**
	 * Construction du panneau de sortie 
	 * @return	la section de sortie
	 */
	private JPanel buildOutputPanel()
	{
		JPanel outputPanel = new JPanel();
		JLabel outputPanelLabel = new JLabel(Messages.get(strings[42]));
		outputPanelLabel.setOpaque(true);
		outputPanel.setBorder(new LabelledBorder(outputPanelLabel, outputPanel, BorderFactory.createEtchedBorder()));
		outputPanel.setLayout(new MigLayout("", strings[88], strings[27]));
		
		// Dimensions sorties pour les coordonnées relatives
		JLabel positionLabel = new JLabel(Messages.get(strings[14]));
		positionLabel.setHorizontalAlignment(SwingConstants.CENTER);
		outputPanel.add(positionLabel, strings[44]);
		JLabel dimensionLabel = new JLabel(strings[61]);
		dimensionLabel.setHorizontalAlignment(SwingConstants.CENTER);
		outputPanel.add(dimensionLabel, strings[45]);
		outputPanel.add(new JLabel("X"), strings[90]);
		xOutput = new JTextField();
		xOutput.setText("");
		outputPanel.add(xOutput, strings[47]);
		outputPanel.add(new JLabel("Y"), strings[69]);
		yOutput = new JTextField();
		yOutput.setText("");
		outputPanel.add(yOutput, strings[3]);
		outputPanel.add(new JLabel("Z"), strings[9]);
		zOutput = new JTextField();
		zOutput.setText("");
		outputPanel.add(zOutput, strings[50]);
		
		if (mode == DialogMode.EXPORT)
		{
			outputPanelLabel.setEnabled(false);
			ComponentUtil.setEnabledRecursive(outputPanel, false);
		}
		
		return outputPanel;
	}
	
	/**
	 * Construction du panneau de facteur, dont certains sous-panneaux sont désactivés
	 * selon le mode d'importe-export
	 * @return	la nouvelle section de facteur
	 */
	private JPanel buildFactorPanel()
	{
		JPanel factorPanel = new JPanel();
		JLabel factorPanelLabel = new JLabel(Messages.get(strings[77]));
		factorPanelLabel.setOpaque(true);
		factorPanel.setBorder(new LabelledBorder(factorPanelLabel, factorPanel, BorderFactory.createEtchedBorder()));
		factorPanel.setLayout(new MigLayout("", strings[46], strings[60]));

		ButtonGroup matrixGroup = new ButtonGroup();
		
		relativeRadio = new JRadioButton(Messages.get(strings[51]));
		relativeRadio.addActionListener((ActionEvent e) ->
		{
			refreshLabels();
		});
		relativeRadio.setSelected(true);
		factorPanel.add(relativeRadio, strings[84]);
		matrixGroup.add(relativeRadio);
		
		uniformRadio = new JRadioButton(Messages.get(strings[76]));
		uniformRadio.addActionListener((ActionEvent e) ->
		{
			refreshLabels();
		});
		factorPanel.add(uniformRadio, strings[30]);
		matrixGroup.add(uniformRadio);

		matrixRadio = new JRadioButton(Messages.get(strings[31]));
		matrixRadio.addActionListener((ActionEvent e) ->
		{
			refreshLabels();
		});
		factorPanel.add(matrixRadio, strings[30]);
		matrixGroup.add(matrixRadio);
		
		// Saisie de facteur standard
		factorLabel = new JLabel(Messages.format(strings[70], "X"));
		factorPanel.add(factorLabel, strings[79]);
		factorInput = new JTextField(strings[66]);
		factorPanel.add(factorInput, strings[85]);
		
		// Saisie de facteur de valeur non unoforme
		factorYLabel = new JLabel(Messages.format(strings[70], "Y"));
		factorPanel.add(factorYLabel, strings[58]);
		factorYInput = new JTextField(strings[4]);
		factorPanel.add(factorYInput, strings[26]);
		factorZLabel = new JLabel(Messages.format(strings[70], "Z"));
		factorPanel.add(factorZLabel, strings[36]);
		factorZInput = new JTextField(strings[4]);
		factorPanel.add(factorZInput, strings[0]);
		
		// Saisie de facteur de conversion d'unité
		fromUnitLabel = new JLabel(Messages.get(strings[32]));
		factorPanel.add(fromUnitLabel, strings[67]);
		fromUnit = new JComboBox<Unit>();
		fromUnit.setModel(new DefaultComboBoxModel<>(Unit.values()));
		fromUnit.setSelectedItem(Unit.METRE);
		fromUnit.addActionListener((ActionEvent evt) -> 
				{updateFactor();});
		factorPanel.add(fromUnit, strings[25]);
		toUnitLabel = new JLabel(Messages.get(strings[82]));
		factorPanel.add(toUnitLabel, strings[83]);
		toUnit = new JComboBox<Unit>();
		toUnit.setModel(new DefaultComboBoxModel<>(Unit.values()));
		toUnit.setSelectedItem(Unit.METRE);
		toUnit.addActionListener((ActionEvent evt) -> 
				{updateFactor();});
		fromUnitLabel.setEnabled(mode != DialogMode.EXPORT);
		fromUnit.setEnabled(mode != DialogMode.EXPORT);
		toUnitLabel.setEnabled(mode != DialogMode.IMPORT);
		toUnit.setEnabled(mode != DialogMode.IMPORT);
		factorPanel.add(toUnit, strings[87]);

		if (mode != DialogMode.FREE) 
		{
			relativeRadio.setEnabled(false);
			uniformRadio.setEnabled(false);
			matrixRadio.setSelected(true);
			refreshLabels();
		}
		return factorPanel;
	}
	
	/**
	 * Mise à jour de facteur lorsque les unités ont été modifiés
	 */
	private void updateFactor()
	{
		Unit inputUnit = (Unit)fromUnit.getSelectedItem();
		Unit outputUnit = (Unit)toUnit.getSelectedItem();
		UnitConverter factor = new UnitConverter<>(
				inputUnit, 1.).to(outputUnit);
		factorInput.setText(Double.toString(factor.doubleValue()));
	}
	
	/**
	 * Mise à jour des étiquettes du dialogue
	 */
	private void refreshLabels()
	{
		// Adjusts the coordinate unit labels
		String coordinateUnit = freeRadio.isSelected() ? "" : "\u0394";
		xUnitLabel.setText(coordinateUnit + "X");
		yUnitLabel.setText(coordinateUnit + "Y");
		zUnitLabel.setText(coordinateUnit + "Z");
		
		// Determines the scaling mode
		boolean uniform = uniformRadio.isSelected();
		boolean matrix = matrixRadio.isSelected();
		factorInput.setEnabled(!matrix);
		factorLabel.setEnabled(!matrix);
		factorYInput.setVisible(uniform);
		factorYLabel.setVisible(uniform);
		factorZInput.setVisible(uniform);
		factorZLabel.setVisible(uniform);
		fromUnitLabel.setVisible(matrix);
		fromUnit.setVisible(matrix);
		toUnitLabel.setVisible(matrix);
		toUnit.setVisible(matrix);
		if (matrix) updateFactor();
		String factorLabelValue = uniform ? strings[70] : strings[43];
		factorLabel.setText(Messages.format(factorLabelValue, "X"));
	}

	/**
	 * Ouverture de dialogue
	 * @param visible	vrai si le dialogue doit apparaître à l'écran
	 */
	@Override
	public void setVisible(boolean visible)
	{
		if (visible)
		{
			AppContext3.getInstance().register(this);
			setLocationRelativeTo(AppContext3.getInstance().getMainWindow().getFrame());
		}
		else AppContext3.getInstance().unregister(this);
		super.setVisible(visible);
	}
	
	/**
	 * Obtenir l'état courant de l'objet
	 * @return JOptionPane.OK_OPTION
	 * @see JOptionPane
	 */
	public int getState()
	{
		return state;
	}
	
	/**
	 * Application de décalage
	 */
	protected void apply()
	{
		commit(true);
	}
	
	/**
	 * Réinitialisation du dialogue d'importe-export
	 */
	protected void reset()
	{
		try
		{
			Transform undo = new Transform();
			undo.setIdentity();
			if (document != null)
			{
				document.applyTransform(undo, savedSnapshot, true, false, true, true);
				currentSnapshot = savedSnapshot;
			}
			setButtonsEnabled(false);
		}
		catch (Exception e)
		{
			System.err.println(e.getMessage());
		}
	}
	
	/**
	 * Activation des boutons appropriés
	 * @param enabled	vrai si le bouton doit être cliquable
	 */
	private void setButtonsEnabled(boolean enabled)
	{
		applyButton.setEnabled(enabled);
		if (mode == DialogMode.FREE) okButton.setEnabled(enabled);
	}
	
	/**
	 * Réinitialisation et fermeture du dialogue
	 */
	protected void applyAndClose()
	{
		reset();
		dispose();

	}
	
	/**
	 * Annulation du dialogue
	 */
	protected void cancel()
	{
		commit(false);
		dispose();
	}
	
	/**
	 * Consommation de la transformation de décalage 
	 * @param isTemporary	vrai si le décalage reste provisoire
	 */
	private void commit(boolean isTemporary)
	{
		try
		{
			state = JOptionPane.OK_OPTION;
			if (document == null) return;
			Transform transform = buildChange();
			document.applyTransform(transform, currentSnapshot, true, false, true, isTemporary);
			currentSnapshot = document.snapshot();
			setButtonsEnabled(isTemporary);
			if (!isTemporary) markSaved();
			if (freeRadio.isSelected()) refreshPosition();
		}
		catch (Exception e)
		{
			System.err.println(e.getMessage());
		}
	}
	
	/**
	 * Sauvegarde du photo-instantané actif
	 */
	protected void markSaved()
	{
		savedSnapshot = currentSnapshot;
		state = JOptionPane.OK_OPTION;
		setButtonsEnabled(false);
	}
	
	/**
	 * Préparation de la transformation à appliquer au photo-instantané,
	 * en gérant les différents modes
	 * @return la transformation à appliquer
	 */
	protected Transform buildChange()
	{
		return ChangeBuilder.build(freeRadio.isSelected(), getPosition(), readInputVector(), readOutputVector(),
				computeFactor(), context, getImportSystem(), getExportSystem());
	}
	
	/**
	 * Obtention de la position saisie dans le panneau de position
	 * @return la position saisie
	 */
	protected Point3d getPosition()
	{
		return vectorInput.getValue();
	}
	
	/**
	 * Définition du vecteur d'entrée
	 * @param inputVector le vecteur à afficher dans les champs d'entrée
	 */
	public void setInputVector(Vector3 inputVector)
	{
		xInput.setText(Double.toString(inputVector.x));
		yInput.setText(Double.toString(inputVector.y));
		zInput.setText(Double.toString(inputVector.z));
	}
	
	/**
	 * Valeur du vecteur d'entrée saisi par l'utilisateur
	 * @return	le vecteur construit à partir de données saisies
	 */
	public Vector3 readInputVector()
	{
		Vector3 result = new Vector3();
		Double x = Unit.parse(xInput.getText());
		result.x = (x == null ? 0. : x);
		Double y = Unit.parse(yInput.getText());
		result.y = (y == null ? 0. : y);
		Double z = Unit.parse(zInput.getText());
		result.z = (z == null ? 0. : z);
		return result;
	}
	
	/**
	 * Définition du vecteur de sortie depuis les recherches d'algorithme d'import-export
	 * @param outputVector	le vecteur que l'utilisateur peut lire afin de savoir où le décalage le placera
	 */
	public void setOutputVector(Vector3 outputVector) 
	{
		xOutput.setText(Double.toString(outputVector.x));
		yOutput.setText(Double.toString(outputVector.y));
		zOutput.setText(Double.toString(outputVector.z));
	}
	
	/**
	 * Obtention du vecteur de sortie
	 * @return le vecteur saisi dans les textfields du vecteur de sortie
	 */
	public Vector3 readOutputVector() 
	{
		Vector3 result = new Vector3();
		Double x = Unit.parse(xOutput.getText());
		result.x = (x == null ? 0. : x);
		Double y = Unit.parse(yOutput.getText());
		result.y = (y == null ? 0. : y);
		Double z = Unit.parse(zOutput.getText());
		result.z = (z == null ? 0. : z);
		return result;
	}
	
	/**
	 * Obtention du système de coordonnées qui exporte les valeurs
	 * @return le système de coordonnées pour l'exportation
	 */
	public CoordinateSystem getExportSystem()
	{
		return (CoordinateSystem)exportSystem.getSelectedItem();
	}
	
	/**
	 * Système de coordonnées qui servira de base entre l'importation et l'exportation
	 * @return le système de coordonnées par défaut utilisé à intervalle
	 */
	public CoordinateSystem getImportSystem()
	{
		return (CoordinateSystem)importSystem.getSelectedItem();
	}
	
	/**
	 * Définition du système de coordonnées d'exportation
	 * @param exportSystem le système de coordonnées exporté
	 */
	public void setExportSystem(CoordinateSystem exportSystem)
	{
		this.exportSystem.setSelectedItem(exportSystem);
	}
	
	/**
	 * Définition du système de coordonnées d'importation
	 * @param importSystem le système de coordonnées d'importation
	 */
	public void setImportSystem(CoordinateSystem importSystem)
	{
		this.importSystem.setSelectedItem(importSystem);
	}
	
	/**
	 * Obtention de l'unité de départ de la conversion
	 * @return l'unité avant la conversion d'unité
	 */
	public Unit getFromUnit()
	{
		return (Unit)fromUnit.getSelectedItem();
	}
	
	/**
	 * Obtention de l'unité d'arrivée de la conversion
	 * @return l'unité après la conversion d'unité
	 */
	public Unit getToUnit()
	{
		return (Unit)toUnit.getSelectedItem();
	}
	
	/**
	 * Définition de l' unité de départ de la conversion
	 * @param fromUnit	l'unité de départ
	 */
	public void setFromUnit(Unit fromUnit)
	{
		this.fromUnit.setSelectedItem(fromUnit);
	}
	
	/**
	 * Définition de l' unité à la fin de la conversion
	 * @param toUnit	l'unité de d'arrivée
	 */
	public void setToUnit(Unit toUnit)
	{
		this.toUnit.setSelectedItem(toUnit);
	}
	
	/**
	 * Calcul de facteur à sortir en fonction de fields actifs
	 * @return le vecteur de facteur en valeurs absolues
	 */
	private Vector3 computeFactor()
	{
		Double factorX = Unit.parse(factorInput.getText());
		if (factorX == null) factorX = 1.;
		Double factorY = uniformRadio.isSelected() ? Unit.parse(factorYInput.getText()) : factorX;
		if (factorY == null) factorY = 1.;
		Double factorZ = uniformRadio.isSelected() ? Unit.parse(factorZInput.getText()) : factorX;
		if (factorZ == null) factorZ = 1.;
		Preferences prefs = AppContext5.getInstance().getPreferences();
		Vector3 resultVector = Camera.convertScale(new Vector3(factorX, factorY, factorZ), prefs, context);
		resultVector.x = Math.abs(resultVector.x);
		resultVector.y = Math.abs(resultVector.y);
		resultVector.z = Math.abs(resultVector.z);
		return resultVector;
	}
	
	@Override
	public boolean consumeKey(KeyEvent e) 
	{
		return isActive();
	}
	
	/**
	 * Chaînes chiffrées, déchiffrées au chargement de la classe
	 */
	private static final String[] strings;
	
	static
	{
		String[] decoded = new String[92];
		int count = 0;
		String blob = "Fh)@r\u001au\u001d%7\\3R\rBb`L&Li\u0011u5]:Z\u0003\u0011(`\u0005Vw/Y*\u0003\u0000+p\u000bVw/Y*\u000eeFw!^\u0008\u001fq/A>V,A\nVd0B7D1\u00114p\u0005Vw/Y*\nVd0B7D1\u00114p\nVd0B7D1\u00114p!Xh0A V\u0000Iu/\\&f,Pi/I|K+Ap4\u0000 G)Pq)X7\u0012C`3A'P&T(!^\"N<\u001fu.I\u000bjb2A%\u000e#Xi,s\"Xh0A V\u0000Iu/\\&f,Pi/I|M0Eu5Z|R*Bl4G=L Xh0A V\u0000Iu/\\&f,Pi/I|Q<Bq%C|G=Aj2Z\u0004Fw!^\u000bPi)I<Ze]`&Z\u000bVw/Y*\u000eeFw!^\u0019Xh0A V\u0000Iu/\\&f,Pi/I|A$_f%B";
		int blobLength = blob.length();
		int segmentLength = 13;
		int position = -1;
		int key = 101;
		boolean lastBlob = false;
		while (true)
		{
			// Chaque segment est précédé de sa longueur, sauf le premier de chaque bloc
			position++;
			char[] chars = blob.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			do
			{
				int mask;
				switch (index % 7)
				{
					case 0:
						mask = 84;
						break;
					case 1:
						mask = 96;
						break;
					case 2:
						mask = 37;
						break;
					case 3:
						mask = 75;
						break;
					case 4:
						mask = 55;
						break;
					case 5:
						mask = 71;
						break;
					default:
						mask = 32;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			}
			while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += segmentLength) < blobLength)
			{
				segmentLength = blob.charAt(position);
				continue;
			}
			if (lastBlob) break;
			blob = "vE\u001de\u0008\u007fK/\u000bDL\u001co\u000b \rvG\u0002]\u0004hY\u000fp\u001dvF\u001eo\u000ex.g[\u0001r\u0008H\u0002~G\u0001gRe\u0005o^\u001a.\u001a~\u000ez\u0005xY\u0001w\u0004\u000bxY\u0001w\u0004 KhY\u000fp\u000bxY\u0001w\u0004 KhY\u000fp\u0004Dv5]\u000cDL\u001co\u000bQ0Bp3[!\u001bvF\u001eo\u000ex.g[\u0001r\u0008H\u0002~G\u0001gRz\nsB\na\u0008i\nxJ\u001el\u0019j\u001f?\u001a^ vF\u001eo\u000ex.g[\u0001r\u0008H\u0002~G\u0001gRj\n|_\u0001rRa\nkY\u0007x\u001cvF\u001eo\u000ex.g[\u0001r\u0008H\u0002~G\u0001gRy\u0005v_@f\u000ec\u0006\u0015vF\u001eo\u000ex.g[\u0001r\u0008H\u0002~G\u0001gRc\u0000'Dv5g\u000ec\u001c3M\u0007l\u0010Q0Bp\tr\u0013{GyB\u0002l!W6DL\u001co\u000b \rvG\u0002]\u0006\\N\u0000t\u0019~\u000b~G\u0007g\u0012tKsN\u0008t\u0005xY\u0001w\u0004\nxJ\u001el\u0019j\u001f?\u001a^\u0012\\D\u0001r\u0018e\u0005~_\u000b \u000fu\u0018kN\u0003s\u0006lLNb\u0008b\u000b~G\u0007g\u0012tKsN\u0008t\u0019vF\u001eo\u000ex.g[\u0001r\u0008H\u0002~G\u0001gRc\u001ek[\u001bt\u001dvF\u001eo\u000ex.g[\u0001r\u0008H\u0002~G\u0001gRj\n|_\u0001rRm\u0007s\u0016l[\u000fn\\:G?X\u001el\u0015xK-\u0007Ng\u000ec\u001cg\u000bxY\u0001w\u0004 KhY\u000fp\rDv5g\u000ec\u001c3M\u0007l\u0010Q\u0005xY\u0001w\u0004\rDv5g\u000ec\u001c3M\u0007l\u0010Q\u0006lLNb\u0008b\u0005xY\u0001w\u0004\"vF\u001eo\u000ex.g[\u0001r\u0008H\u0002~G\u0001gRj\n|_\u0001rR~\u000esJ\u001ai\ni\u0018vF\u001eo\u000ex.g[\u0001r\u0008H\u0002~G\u0001gRe\u0005o^\u001a\u0018vF\u001eo\u000ex.g[\u0001r\u0008H\u0002~G\u0001gR~\u000elN\u001a\u0018vF\u001eo\u000ex.g[\u0001r\u0008H\u0002~G\u0001gRx\u0002kG\u000b\u0005xY\u0001w\u0004\nDv5]'Q0Bp3 vF\u001eo\u000ex.g[\u0001r\u0008H\u0002~G\u0001gR\u007f\u0012l_\u000bmRe\u0006oD\u001ct\u000b~G\u0007g\u0012tKsN\u0008t\n|J\u0000c\u0019`EoE\t\nDv5]'Q0Bp3\u00037FG\u0018vF\u001eo\u000ex.g[\u0001r\u0008H\u0002~G\u0001gRo\u0007pX\u000b\u0002Dv\u0006lLNb\u0008b\u001bvF\u001eo\u000ex.g[\u0001r\u0008H\u0002~G\u0001gR|\u0004lB\u001ai\u0013b\u0003.\u0005^\u000b~G\u0007g\u0012tKsN\u0008t\u0004hY\u000fp\nxJ\u001el\u0019j\u001f?\u001a^\u001evF\u001eo\u000ex.g[\u0001r\u0008H\u0002~G\u0001gRj\n|_\u0001rRm\u0013vX\nmN\u0002o\u001dhEoE\t\u0018vF\u001eo\u000ex.g[\u0001r\u0008H\u0002~G\u0001gRm\u001boG\u0017\u0004hY\u000fp\u0004hY\u000fp\u0002Dv!vF\u001eo\u000ex.g[\u0001r\u0008H\u0002~G\u0001gRj\n|_\u0001rR|\u000emj\u0016i\u000f\u0019vF\u001eo\u000ex.g[\u0001r\u0008H\u0002~G\u0001gRj\n|_\u0001r\u0005LD\u001bt\u0014\u0007qN\u0019l\u0015b\u000e\u000fl[\u000fn\\:G?X\u001el\u0015xK-\u0005vH\u0001n\u000f\u001avF\u001eo\u000ex.g[\u0001r\u0008H\u0002~G\u0001gRy\u0005v_@t\u0013\u000b~G\u0007g\u0012tKsN\u0008t\u000fl[\u000fn\\>G?X\u001el\u0015xK,\u000bxY\u0001w\u0004 KhY\u000fp\u0006p@@p\u0012k\u000bxY\u0001w\u0004 KhY\u000fp'Dv5g\u000ec\u001c3M\u0007l\u0010Q0Bp\tr\u0013{GyB\u0002l!W6DL\u001co\u000b \rvG\u0002]\u0004Dv5]\u000c~G\u0007g\u0012tKmB\th\u0008\u0005vH\u0001n\u000f";
			blobLength = blob.length();
			segmentLength = 8;
			position = -1;
			key = 75;
			lastBlob = true;
		}
		strings = decoded;
		defaultText = strings[70];
	}
}
